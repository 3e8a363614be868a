/*
 * CoordinatorLayout behavior for an ImageView that declares any Toolbar sibling as its dependency,
 * so the layout calls onDependentViewChanged whenever that toolbar moves or resizes.
 */
package com.velveza.dianbo.mine.view.mine;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<ImageView> {

    public AvatarImageBehavior() {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        modifyAvatarDependingDependencyState(child, dependency);
        // The result comes from the default Behavior, which reports that this behavior did not
        // change the child's size or position.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    private void modifyAvatarDependingDependencyState(ImageView child, View dependency) {
    }

}
