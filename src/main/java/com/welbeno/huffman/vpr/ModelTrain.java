/*
 * Holds the output of one native compression call: the compressed model bytes and the status code.
 */
package com.welbeno.huffman.vpr;

public class ModelTrain {
    public byte[] modelVoice; //训练结果数组
    public int result;//模型训练状态返回
    public byte[] getModelVoice()
    {
        return modelVoice;
    }

    public int getResult()
    {
        return result;
    }

    public void setModelVoice(byte[] modelVoice)
    {
        this.modelVoice = modelVoice;
    }

    public void setResult(int result)
    {
        this.result = result;
    }
}
