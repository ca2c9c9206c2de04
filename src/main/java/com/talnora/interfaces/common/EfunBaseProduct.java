package com.talnora.interfaces.common;

/**
 * 功能模块具体实现（按地区/渠道）的基类，由各 Factory 通过反射创建。
 * The lifecycle hooks default to doing nothing (ILifeCircle); an implementation overrides what it
 * needs.
 */
public abstract class EfunBaseProduct implements ILifeCircle {
}
