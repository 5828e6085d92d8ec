// Stand-in for plain-pie's PieAngleAnimation: sweeps the PieView's slice from nothing up to its
// percentage over the animation's duration.
package az.plainpie.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import az.plainpie.PieView;

public class PieAngleAnimation extends Animation {
    private final PieView pieView;

    public PieAngleAnimation(PieView pieView) {
        this.pieView = pieView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        pieView.setSweepFraction(interpolatedTime);
    }
}
