/*
 * Adds a typed result, getResult(), on top of the string response.
 */
package com.talnora.core.task.command.abstracts;

public abstract class EfunCommonCmd<T> extends EfunCommand{
	private static final long serialVersionUID = 1L;
	/**
	 * 返回封装后的对象
	 * @return
	 */
	 public abstract T getResult();
}
