/*
 * Draws each camera frame as a blend of two colors chosen by pixel brightness, so dark pixels take
 * the first color and bright pixels take the second. Colors are kept as opaque RGB ints and can
 * also be set as two 0..1 float parameters that pack the 24-bit RGB value. onCreate must run first
 * to look up the shader's uniform locations. onPreDraw then uploads both colors every frame, and
 * onDestroy clears the locations.
 */
package unnamed;

import android.graphics.Color;
import android.opengl.GLES20;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.TwoParameterFilter;

// Two tone filter using two different colors.
public class DuotoneFilter extends BaseFilter implements TwoParameterFilter {

    /**
     * Both defaults have alpha 0xff; the setters keep that by dropping any input alpha.
     */
    private int firstColor = 0xffff00ff;
    private int secondColor = 0xffffff00;
    /**
     * A location of -1 means no program is bound yet; GL ignores glUniform calls on location -1.
     */
    private int firstColorLocation = -1;
    private int secondColorLocation = -1;

    // Set first color
    public void setFirstColor(@ColorInt int firstColor) {
        // Color.rgb rebuilds the color with alpha 255, so 0x80112233 is stored as 0xff112233.
        this.firstColor = Color.rgb(Color.red(firstColor), Color.green(firstColor), Color.blue(firstColor));
    }

    // Set second color
    public void setSecondColor(@ColorInt int secondColor) {
        this.secondColor = Color.rgb(Color.red(secondColor), Color.green(secondColor), Color.blue(secondColor));
    }

    @ColorInt
    public int getFirstColor() {
        return this.firstColor;
    }

    @ColorInt
    public int getSecondColor() {
        return this.secondColor;
    }

    @Override
    public void setParameter1(float progress) {
        // Scales progress onto 0..0xFFFFFF: 0.5 gives 8388607 (0x7FFFFF), which is red 0x7F, green
        // 0xFF, blue 0xFF, and is then made opaque.
        setFirstColor((int) (16777215 * progress));
    }

    @Override
    public float getParameter1() {
        int color = getFirstColor();
        // Alpha 0 leaves just the 24-bit RGB value, and dividing by 16777215 maps it back to 0..1,
        // so 0x7FFFFF returns about 0.5.
        return ((float) Color.argb(0, Color.red(color),
                Color.green(color), Color.blue(color))) / 16777215F;
    }

    @Override
    public void setParameter2(float progress) {
        // Same 24-bit packing as setParameter1.
        setSecondColor((int) (16777215 * progress));
    }

    @Override
    public float getParameter2() {
        int color = getSecondColor();
        return ((float) Color.argb(0, Color.red(color),
                Color.green(color), Color.blue(color))) / 16777215F;
    }

    // Standard GL methods below =======================

    @NonNull
    @Override
    public String getFragmentShader() {
        // energy is the average of r, g and b: a black pixel gives 0 and yields first, and a white
        // one gives about 0.9999 and yields almost exactly second. The source alpha is kept.
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES sTexture;\n"

                + "uniform vec3 first;\n"
                + "uniform vec3 second;\n"

                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  float energy = (color.r + color.g + color.b) * 0.3333;\n"
                + "  vec3 new_color = (1.0 - energy) * first + energy * second;\n"
                + "  gl_FragColor = vec4(new_color.rgb, color.a);\n"
                + "}\n";
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Channels are divided by 255 because the vec3 uniforms expect 0..1 values. Rebuilding the
        // arrays on every frame lets setter changes show on the next draw.
        float[] firstArray = new float[]{
                0F + Color.red(firstColor) / 255.0F,
                0F + Color.green(firstColor) / 255.0F,
                0F + Color.blue(firstColor) / 255.0F
        };
        float[] secondArray = new float[]{
                0F + Color.red(secondColor) / 255.0F,
                0F + Color.green(secondColor) / 255.0F,
                0F + Color.blue(secondColor) / 255.0F
        };
        GLES20.glUniform3fv(firstColorLocation, 1, firstArray, 0);
        GlUtils.checkError("glUniform3fv");
        GLES20.glUniform3fv(secondColorLocation, 1, secondArray, 0);
        GlUtils.checkError("glUniform3fv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The locations belong to the destroyed program and must not be reused with a new one.
        firstColorLocation = -1;
        secondColorLocation = -1;
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        // The names here must match the uniform names declared in getFragmentShader.
        firstColorLocation = GLES20.glGetUniformLocation(programHandle, "first");
        GlUtils.checkLocation(firstColorLocation, "first");
        secondColorLocation = GLES20.glGetUniformLocation(programHandle, "second");
        GlUtils.checkLocation(secondColorLocation, "second");
    }
}
