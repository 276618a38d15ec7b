package com.belmevel.libaibless.recorder.mp3;

/**
 * 麦克风采集的音频转MP3格式
 * <p>
 * 这个类，主要包含了三个public的native方法，也就是提供给外部JNI调用库的方法：
 * init\n
 * encode\n
 * flush\n
 */
public class Mp3Encoder {
    static {
        // The native methods below link only after this library loads. If loading fails, the first
        // use of the class throws, and every later use fails too.
        System.loadLibrary("mp3lame");
    }

    /**
     * @param nInSampleRate  输入采样频率
     * @param nOutChannel    输出路数
     * @param nOutSampleRate 输出采样频率
     * @param nOutBitrate    输出比特率
     * @param nQuality       输出质量
     *                       此函数是lame压缩部分的初始化方法，主要设置输入采样频率、输出路数、输出采样频率、输出比特率、质量表示率
     */
    public static native void init(int nInSampleRate, int nOutChannel, int nOutSampleRate, int nOutBitrate, int nQuality);

    /**
     * @param buffer_l pcm左声道音频数据
     * @param buffer_r pcm右声道音频数据
     * @param samples     每个声道输入数据中的采样周期(等于左声道数据大小，也等于右声道数据大小)
     * @param mp3buf      编译后的MP3数据
     * @return 负数  致命的错误
     * 0  还没有足够的数据来转换成MP3(可能调用flush改变MP3缓存)
     * 正数   编译后的MP3数据大小
     * 对pcm的左右声道编码为MP3格式。
     */
    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    /**
     * @param mp3buf 编译后的MP3数据
     * @return 扩展在lame_encode_buffer()结尾部的帧转换成MP3格式
     */
    public static native int flush(byte[] mp3buf);
}
