// Stand-in for noober BackgroundLibrary's DrawableCreator (not served by Maven Central): builds a GradientDrawable
// and text colour lists in code.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.List;

public class DrawableCreator {
    public enum Shape {
        Rectangle(GradientDrawable.RECTANGLE), Oval(GradientDrawable.OVAL), Line(GradientDrawable.LINE), Ring(GradientDrawable.RING);

        final int value;

        Shape(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        private Shape shape = Shape.Rectangle;
        private Integer solidColor;
        private Float cornersRadius;
        private float[] corners;
        private int strokeColor;
        private float strokeWidth;
        private int[] gradientColors;
        private int gradientAngle = -1;
        private Integer pressedSolidColor;
        private Integer enabledTextColor;
        private Integer unEnabledTextColor;
        private Integer pressedTextColor;
        private Integer selectedTextColor;
        private Integer normalTextColor;

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            corners = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setGradientAngle(int gradientAngle) {
            this.gradientAngle = gradientAngle;
            return this;
        }

        public Builder setPressedSolidColor(int pressedSolidColor, int normalSolidColor) {
            this.pressedSolidColor = pressedSolidColor;
            this.solidColor = normalSolidColor;
            return this;
        }

        public Builder setEnabledTextColor(int color) {
            enabledTextColor = color;
            return this;
        }

        public Builder setUnEnabledTextColor(int color) {
            unEnabledTextColor = color;
            return this;
        }

        public Builder setPressedTextColor(int pressed, int normal) {
            pressedTextColor = pressed;
            normalTextColor = normal;
            return this;
        }

        public Builder setSelectedTextColor(int selected, int normal) {
            selectedTextColor = selected;
            normalTextColor = normal;
            return this;
        }

        private GradientDrawable plain(Integer color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape.value);
            if (gradientColors != null) {
                drawable.setColors(gradientColors);
                if (gradientAngle >= 0) drawable.setOrientation(orientation(gradientAngle));
            } else if (color != null) {
                drawable.setColor(color);
            }
            if (corners != null) drawable.setCornerRadii(corners);
            else if (cornersRadius != null) drawable.setCornerRadius(cornersRadius);
            if (strokeWidth > 0) drawable.setStroke((int) strokeWidth, strokeColor);
            return drawable;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360 / 45) {
                case 1: return GradientDrawable.Orientation.BL_TR;
                case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
                case 3: return GradientDrawable.Orientation.BR_TL;
                case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
                case 5: return GradientDrawable.Orientation.TR_BL;
                case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
                case 7: return GradientDrawable.Orientation.TL_BR;
                default: return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }

        public Drawable build() {
            if (pressedSolidColor == null) return plain(solidColor);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, plain(pressedSolidColor));
            states.addState(new int[]{}, plain(solidColor));
            return states;
        }

        public ColorStateList buildTextColor() {
            List<int[]> states = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            if (pressedTextColor != null) {
                states.add(new int[]{android.R.attr.state_pressed});
                colors.add(pressedTextColor);
            }
            if (selectedTextColor != null) {
                states.add(new int[]{android.R.attr.state_selected});
                colors.add(selectedTextColor);
            }
            if (unEnabledTextColor != null) {
                states.add(new int[]{-android.R.attr.state_enabled});
                colors.add(unEnabledTextColor);
            }
            if (enabledTextColor != null) {
                states.add(new int[]{android.R.attr.state_enabled});
                colors.add(enabledTextColor);
            }
            if (normalTextColor != null) {
                states.add(new int[]{});
                colors.add(normalTextColor);
            }
            int[] values = new int[colors.size()];
            for (int i = 0; i < values.length; i++) values[i] = colors.get(i);
            return new ColorStateList(states.toArray(new int[0][]), values);
        }
    }
}
