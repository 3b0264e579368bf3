// Plain stand-in for GeckoLib: the pose of one bone.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();
    boolean isHidden();
    void setHidden(boolean hidden);
    float getPosY();
    void setPosX(float v);
    void setPosY(float v);
    void setRotZ(float v);
    float getScaleX();
    float getScaleY();
    void setScaleX(float v);
    void setScaleY(float v);
    void setScaleZ(float v);
}
