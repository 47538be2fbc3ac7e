/*
 * Single-method generic callback delivering one result value s to its implementer.
 */
package com.jalrarix.HouseMls.interfaces;

/**
 * 上传文件消息回调
 */
public interface PostFileListener<String> {
    public void postFileResult(String s);
}
