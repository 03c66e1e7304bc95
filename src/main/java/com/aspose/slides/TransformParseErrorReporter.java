package com.aspose.slides;

// Format: -- line {0} col {1}: {2}
class TransformParseErrorReporter
{
	int errorCount = 0; // number of errors detected

	/**
	 * Set to console output by the initializer below; assigning another writer sends the messages
	 * elsewhere.
	 */
	com.aspose.slides.internal.io.TextWriter logger;
	String errorFormat;

	{
		errorFormat = "-- line {0} col {1}: {2}";
		logger = com.aspose.slides.ms.System.Console.getOut();
	}

	public void reportError(int line, int col, int errorNumber)
	{
		String message;
		switch (errorNumber)
		{
			case 0:
			{
				message = "EOF expected";
				break;
			}
			case 1:
			{
				message = "value expected";
				break;
			}
			case 2:
			{
				message = "\"rotate\" expected";
				break;
			}
			case 3:
			{
				message = "\"scale\" expected";
				break;
			}
			case 4:
			{
				message = "\"skewX\" expected";
				break;
			}
			case 5:
			{
				message = "\"skewY\" expected";
				break;
			}
			case 6:
			{
				message = "\"translate\" expected";
				break;
			}
			case 7:
			{
				message = "\"(\" expected";
				break;
			}
			case 8:
			{
				message = "\")\" expected";
				break;
			}
			case 9:
			{
				message = "\",\" expected";
				break;
			}
			case 10:
			{
				message = "??? expected";
				break;
			}
			case 11:
			{
				message = "invalid Transform";
				break;
			}
			default:
			{
				message = com.aspose.slides.ms.System.StringHelper.concat(new String[] {});
				break;
			}

		} // switch

		// The placeholders {0}, {1} and {2} receive the boxed line, the boxed column and the
		// message, in that order.
		logger.writeLine(errorFormat, com.aspose.slides.internal.runtime.TypeHelper.box(line), com.aspose.slides.internal.runtime.TypeHelper.box(col), message);
		errorCount++;
	}

}
