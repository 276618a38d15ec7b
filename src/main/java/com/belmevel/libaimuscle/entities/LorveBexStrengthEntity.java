/*
 * Holds one strength option: a level, an image resource id and a name, all set by the constructor
 * and left public.
 */
package com.belmevel.libaimuscle.entities;

public class LorveBexStrengthEntity {
  public int level; // 强度等级
  public int imgRes; // 展示图资源
  public String strengthType; // 强度名称

  public LorveBexStrengthEntity(int level, int imgRes, String strengthType) {
    this.level = level;
    this.imgRes = imgRes;
    this.strengthType = strengthType;
  }
}
