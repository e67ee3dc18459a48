/*
 * A fastjson BeforeFilter that writes one extra key holding the simple class name before the
 * object's own fields. It does so only when the object's runtime class is exactly beanClass.
 */
package unnamed;

import com.alibaba.fastjson.serializer.BeforeFilter;
import com.obraren.step_obraren.StringDecoder;

/**
 * 序列化统计事件时写入事件类名
 */
public class ClassNameSerializer extends BeforeFilter {

    private final Class<?> beanClass;

    public ClassNameSerializer(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public void writeBefore(Object object) {
        // The classes are compared for identity, so subclasses of beanClass get no extra key.
        if (object != null && object.getClass() == beanClass) {
            writeKeyValue(StringDecoder.decode(""), beanClass.getSimpleName());
        }
    }
}
