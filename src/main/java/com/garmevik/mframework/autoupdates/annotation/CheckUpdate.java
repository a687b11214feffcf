/*
 * Marks a class, and through inheritance its subclasses, with the address used for update checks;
 * runtime retention lets reflection read it.
 */
package com.garmevik.mframework.autoupdates.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited // 表明该注解可被继承
@Target(ElementType.TYPE)// 注解的作用目标,注解应用的地方，如方法，类
@Retention(RetentionPolicy.RUNTIME)// 注题的保留位置，注解的保留位置，表示这注解要保存到运行时
public @interface CheckUpdate
{
	String interfaceUrl();// 检测更新的地址
}
