package com.aspose.slides;

// Format: -- line {0} col {1}: {2}
class TransformParseErrorReporter
{
	int errorCount = 0; // number of errors detected

	com.aspose.slides.internal.io.TextWriter logger;
	String errorFormat;

	{
		errorFormat = "-- line {0} col {1}: {2}";
		logger = com.aspose.slides.ms.System.Console.getOut();
	}

	public void reportError(int line, int col, int errorNumber)
	{
		String s;
		switch (errorNumber)
		{
			case 0:
			{
				s = "EOF expected";
				break;
			}
			case 1:
			{
				s = "value expected";
				break;
			}
			case 2:
			{
				s = "\"rotate\" expected";
				break;
			}
			case 3:
			{
				s = "\"scale\" expected";
				break;
			}
			case 4:
			{
				s = "\"skewX\" expected";
				break;
			}
			case 5:
			{
				s = "\"skewY\" expected";
				break;
			}
			case 6:
			{
				s = "\"translate\" expected";
				break;
			}
			case 7:
			{
				s = "\"(\" expected";
				break;
			}
			case 8:
			{
				s = "\")\" expected";
				break;
			}
			case 9:
			{
				s = "\",\" expected";
				break;
			}
			case 10:
			{
				s = "??? expected";
				break;
			}
			case 11:
			{
				s = "invalid Transform";
				break;
			}
			default:
			{
				s = com.aspose.slides.ms.System.StringHelper.concat(new String[] {});
				break;
			}

		} // switch

		logger.writeLine(errorFormat, com.aspose.slides.internal.runtime.TypeHelper.box(line), com.aspose.slides.internal.runtime.TypeHelper.box(col), s);
		errorCount++;
	}

}
