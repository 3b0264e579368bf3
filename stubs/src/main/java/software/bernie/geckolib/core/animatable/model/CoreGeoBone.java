// Plain stand-in for GeckoLib: the pose of one bone.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    String getName();
    boolean isHidden();
    void setHidden(boolean hidden);
    float getPosX();
    float getPosY();
    float getPosZ();
    void setPosX(float v);
    void setPosY(float v);
    void setPosZ(float v);
    float getRotX();
    float getRotY();
    float getRotZ();
    void setRotX(float v);
    void setRotY(float v);
    void setRotZ(float v);
    float getScaleX();
    float getScaleY();
    float getScaleZ();
    void setScaleX(float v);
    void setScaleY(float v);
    void setScaleZ(float v);
}
