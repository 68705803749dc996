// Stand-in for the 3D skin model renderer, which is not rebuilt here: keeps the state the preview
// sets (skin, rotation, walking, faster run) and draws only a cleared transparent frame.
package com.veltalia.mincraftskin.topskins.minecraftskinrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {

    public MinecraftCharacter mCharacter = new MinecraftCharacter();
    public Bitmap mSkin;
    public float mYRotate;
    public boolean mSuperRun;

    public MinecraftSkinRenderer(Context context, int skinRawRes, boolean slim) {
        mSkin = BitmapFactory.decodeResource(context.getResources(), skinRawRes);
    }

    public void setYRotate(float yRotate) {
        mYRotate = yRotate;
    }

    public void setSuperRun(boolean superRun) {
        mSuperRun = superRun;
    }

    public void updateTextureExtras(Bitmap skin) {
        mSkin = skin;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        clear();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        clear();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        clear();
    }

    private void clear() {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
