// Plain stand-in for GeckoLib: a model bone with its pose for the current frame.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Unlike GeckoLib's bone, this has no child bones, cubes or pivot, and its setters only store the
 * value without marking the bone as changed.
 */
public class GeoBone implements CoreGeoBone {
    private final String name;
    private boolean hidden;
    private float posX, posY, rotZ, scaleX, scaleY, scaleZ;

    public GeoBone(String name) { this.name = name; resetState(); }

    public void resetState() {
        hidden = false;
        posX = posY = rotZ = 0;
        scaleX = scaleY = scaleZ = 1;
    }

    @Override public String getName() { return name; }
    @Override public boolean isHidden() { return hidden; }
    @Override public void setHidden(boolean hidden) { this.hidden = hidden; }
    @Override public float getPosY() { return posY; }
    @Override public void setPosX(float v) { posX = v; }
    @Override public void setPosY(float v) { posY = v; }
    @Override public void setRotZ(float v) { rotZ = v; }
    @Override public float getScaleX() { return scaleX; }
    @Override public float getScaleY() { return scaleY; }
    @Override public void setScaleX(float v) { scaleX = v; }
    @Override public void setScaleY(float v) { scaleY = v; }
    @Override public void setScaleZ(float v) { scaleZ = v; }
}
