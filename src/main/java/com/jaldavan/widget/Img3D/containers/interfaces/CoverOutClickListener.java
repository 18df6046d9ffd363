package com.jaldavan.widget.Img3D.containers.interfaces;

/**
 * Told when a tap lands outside the covers of a FeatureCoverFlow.
 */
public interface CoverOutClickListener {
    void click();
}
