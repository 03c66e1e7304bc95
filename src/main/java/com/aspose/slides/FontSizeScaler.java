package com.aspose.slides;

class FontSizeScaler {

    public static float interpolateGeometric(float x, float y0, float x0, float ratio) {
        float y = y0;
        float x_xx1 = x0;

        if (x < x_xx1) {
            float y_yy1 = y;
            float y_prev;
            do {
                y_prev = y;
                y /= ratio;
                x_xx1 /= 2;
            } while (x_xx1 > x);

            y += (x - x_xx1) * ((y_prev - y) / x_xx1);
        } else if (x > x_xx1) {
            float y_y1 = y;
            float x_x1 = x_xx1;
            float y_y0;
            float x_x0;

            do {
                y_y0 = y;
                x_x0 = x_xx1;
                y = y * ratio;
                x_xx1 *= 2;
            } while (x_xx1 < x);

            y = y_y0 + (x - x_x0) * ((y - y_y0) / (x_xx1 - x_x0));
        }

        return y;
    }

    public static float scaleBySize(float h, float r) {
        float scale = 0.0f;
        float ratio = 1.6f;

        if (h < 24) {
            ratio = 1.7f;
        } else if (h >= 24 && h <= 48) {
            ratio = 1.6f;
        } else if (h > 48 && h <= 96) {
            ratio = 1.55f;
        }

        float k = interpolateGeometric(h, 0.27f, 48, ratio);

        return k * r;
    }
}
