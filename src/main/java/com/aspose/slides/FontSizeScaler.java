/*
 * Maps a font height to a scale factor that grows geometrically: each doubling of the height
 * multiplies the factor by a ratio chosen from the height band, and values between octaves are
 * interpolated linearly.
 */
package com.aspose.slides;

class FontSizeScaler {

    public static float interpolateGeometric(float x, float y0, float x0, float ratio) {
        float y = y0;
        float boundX = x0;

        if (x < boundX) {
            float startY = y;
            float upperY;
            do {
                upperY = y;
                y /= ratio;
                boundX /= 2;
            } while (boundX > x);

            // This is a linear step across the octave from boundX (value y) to 2·boundX (value
            // upperY). For x=24, y0=0.27, x0=48 and ratio 1.6, the loop stops at boundX=24 and the
            // result is 0.16875.
            y += (x - boundX) * ((upperY - y) / boundX);
        } else if (x > boundX) {
            float startY = y;
            float startX = boundX;
            float lowerY;
            float lowerX;

            do {
                lowerY = y;
                lowerX = boundX;
                y = y * ratio;
                boundX *= 2;
            } while (boundX < x);

            y = lowerY + (x - lowerX) * ((y - lowerY) / (boundX - lowerX));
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
