// Stand-in for the 3D preview's surface view, which is not rebuilt here: a plain GL surface view
// that keeps the screen density it is given.
package com.veltalia.mincraftskin.topskins.minecraftskinrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {

    public float mDensity;

    public SkinGLSurfaceView(Context context) {
        super(context);
    }

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer, float density) {
        mDensity = density;
        super.setRenderer(renderer);
    }
}
