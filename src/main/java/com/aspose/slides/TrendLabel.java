/*
 * Builds the text block attached to a trendline from child labels: either an equation label
 * holding custom text, or an R-squared label. Styling sizes the block from its children, and
 * layout asks each child to arrange itself.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.CharExtensions;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.StringExtensions;

class TrendLabel extends TrendLabelBase {
	private boolean hasCustomText;
	private EquationLabel equationLabel;
	private RSquaredLabel rSquaredLabel;
	private TrendlineLayout trendline;

	TrendLabel(TrendlineLayout trendline) {
		this.trendline = trendline;
		// Custom text counts as present only when it is non-null and non-empty.
		this.hasCustomText =
			!StringExtensions.isNullOrEmpty(this.trendline.getTrendlineInfo().getCustomText());

		// Without custom text, an R-squared child is added if the trendline displays R-squared;
		// with custom text, that text becomes an equation child.
		if (!this.hasCustomText) {
			if (this.trendline.getTrendlineInfo().getTrendline()
				.getDisplayEquation()) {
			}
			if (this.trendline.getTrendlineInfo().getTrendline()
				.getDisplayRSquaredValue()) {
				rSquaredLabel = new RSquaredLabel(trendline);
				addChild(rSquaredLabel);
			}
		} else {
			equationLabel =
				new EquationLabel(trendline,
					this.trendline.getTrendlineInfo().getCustomText());
			addChild(equationLabel);
		}
	}

	/**
	 * Each styled child widens the block to its own width if wider and adds its height, so a block
	 * starting at 0x0 with a child of 40x12 becomes 40x12.
	 */
	@Override
	protected void onApplyStyle(LabelOptions tickLabelOptions) {
		if (rSquaredLabel != null) {
			rSquaredLabel.applyStyle(tickLabelOptions);
			setWidth(MathExtensions.max(getWidth(), rSquaredLabel.getWidth()));
			setHeight(getHeight() + rSquaredLabel.getHeight());
		}

		if (equationLabel != null) {
			equationLabel.applyStyle(tickLabelOptions);

			setWidth(MathExtensions.max(getWidth(), equationLabel.getWidth()));
			setHeight(getHeight() + equationLabel.getHeight());
		}
	}

	@Override
	protected void onApplyLayout(LabelOptions tickLabelOptions) {
		if (rSquaredLabel != null) {
			rSquaredLabel.arrange();
		}

		if (equationLabel != null) {
			equationLabel.arrange();
		}
	}

	@Override
	protected void onApplySize(LabelOptions tickLabelOptions) {
	}

	/**
	 * Strips trailing zeros and decimal separators from a number string: with "." as the
	 * separator, "2.500" becomes "2.5" and "3.000" becomes "3"; null or empty input returns "".
	 */
	static String trimTrailingZeros(String value) {
		if (StringExtensions.isNullOrEmpty(value)) {
			return "";
		}
		// The separator comes from the current culture, so the result depends on where the code
		// runs.
		char thos = CharExtensions
			.parse(CultureInfo.getCurrentCulture().getNumberDecimalSeparator());
		int count = value.length() - 1;
		char ch = value.charAt(count);
		while (ch == '0' || ch == thos) {
			count -= 1;
			// Stops once every character has been removed, so an all-zero string returns "".
			if (count < 0) {
				break;
			}

			ch = value.charAt(count);
		}
		return StringExtensions.substring(value, 0, count + 1);
	}
}
