/*
 * Computes the rectangle for a text label placed just outside a point on a circle, given a clock
 * angle in degrees. The anchor is found on the circle, with y decreasing upward as in screen
 * coordinates. It is then shifted by fractions of the label's half width and half height chosen by
 * quadrant, so the label leans away from the circle.
 */
package io.leaf.statistics.ui.view.clockPie;

import android.graphics.Point;
import android.graphics.RectF;

public class LabelPositioner {
    public static RectF computeLabelBounds(float angle, int labelWidth, int labelHeight, Point center, int radius) {
        // Point on the circle at the given clock angle (0 degrees at the top)
        double anchorX = center.x + Math.sin(Math.toRadians(angle)) * radius;
        double anchorY = center.y - radius * Math.cos(Math.toRadians(angle));
        float quadrantAngle = angle % 90.0F;
        // horizontalFactor is 1 at the top and bottom and 0 at the sides; diagonalFactor is 1 at
        // 45 degrees into a quadrant and falls to 0 at its edges.
        float sideOffset = 90.0F - angle % 180.0F;
        double horizontalFactor = Math.abs(sideOffset) / 90.0;
        double diagonalFactor = 1.0 - Math.abs(45.0F - quadrantAngle) / 45.0;
        float sixtyOffset = 60.0F - quadrantAngle;
        Math.abs(sixtyOffset);
        if (quadrantAngle > 60.0F) {
            Math.abs(sixtyOffset);
        }

        double offsetX = Math.sqrt(horizontalFactor) * (labelWidth / 2.0);
        double halfHeight = labelHeight / 2.0;
        double offsetY = diagonalFactor * halfHeight;
        // True within 4.9 degrees of the top or bottom of the circle.
        boolean nearVertical = 90.0F - Math.abs(sideOffset) < 4.9;
        if (!(angle <= 90.0F)) {
            int fullTurnComparison = angle > 360.0F ? 1 : angle == 360.0F ? 0 : -1;
        }

        boolean secondQuadrant = angle <= 180.0F && angle > 90.0F;
        boolean thirdQuadrant = angle <= 270.0F && angle > 180.0F;
        boolean fourthQuadrant = angle < 360.0F && angle > 270.0F;
        boolean lowerHalf = angle > 90.0F && angle <= 270.0F;

        // Push the label outward from the circle depending on the quadrant
        if (thirdQuadrant || fourthQuadrant) {
            offsetX *= -1.0;
        }

        if (!secondQuadrant && !thirdQuadrant) {
            offsetY *= -1.0;
        }

        // E.g. at angle 0, offsetY is -halfHeight and offsetX is +halfWidth, so the label's
        // bottom-left corner touches the anchor. At 180 the x shift is skipped and the label hangs
        // centred below.
        if (nearVertical) {
            double verticalShift = Math.sqrt(horizontalFactor);
            offsetY = (lowerHalf ? verticalShift : verticalShift * -1.0) * halfHeight;
        }

        double labelCenterY;
        if (nearVertical && lowerHalf) {
            labelCenterY = anchorY + offsetY;
        } else {
            anchorX += offsetX;
            labelCenterY = anchorY + offsetY;
        }

        float centerX = (float) anchorX;
        float halfWidth = labelWidth / 2f;
        float centerY = (float) labelCenterY;
        float halfLabelHeight = labelHeight / 2f;
        return new RectF(centerX - halfWidth, centerY - halfLabelHeight, centerX + halfWidth, centerY + halfLabelHeight);
    }
}
