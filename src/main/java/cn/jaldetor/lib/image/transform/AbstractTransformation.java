/*
 * Base transformation whose equals treats every AbstractTransformation instance, of any subclass,
 * as equal.
 */
package cn.jaldetor.lib.image.transform;

public abstract class AbstractTransformation implements TransformStrategy {

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractTransformation;
    }
}
