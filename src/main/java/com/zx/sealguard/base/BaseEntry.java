package com.zx.sealguard.base;

/**
 * 网络请求返回体基类
 */
public class BaseEntry {
}
