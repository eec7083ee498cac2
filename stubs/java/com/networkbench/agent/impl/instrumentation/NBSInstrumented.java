// Stand-in for the NetworkBench (Tingyun) APM agent's NBSInstrumented annotation, which the agent's
// build plugin puts on classes it has instrumented. Here it only marks the class.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
