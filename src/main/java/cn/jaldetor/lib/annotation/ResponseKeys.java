/*
 * Runtime-visible method annotation that names the JSON keys for data, result code and message,
 * which the response converter reads.
 */
package cn.jaldetor.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//只运行在运行时
@Target(ElementType.METHOD)//表明注解作用于方法
public @interface ResponseKeys {
    String dataKey() default "";

    String codeKey() default "";

    String msgKey() default "";

}
