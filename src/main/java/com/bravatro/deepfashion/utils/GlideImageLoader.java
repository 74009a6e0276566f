package com.bravatro.deepfashion.utils;

/**
 * Banner 的图片加载，与 net.GlideImageLoader 相同
 */
public class GlideImageLoader extends com.bravatro.deepfashion.net.GlideImageLoader {
}
