/*
 * Runtime-retained annotation for classes that carries per-type fastjson settings. These cover a
 * type key and name, ignored and ordered property names, a mapping target, related classes, a
 * naming strategy (CamelCase by default), and parse and serialize features.
 */
package json.annotation;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JsonType {

	// 类型属性名称
	public String typeKey() default "";

	// 类型名称
	public String typeName() default "";
	
	String[] ignores() default {};
	
	String[] orders() default {};

	public Class<?> mappingTo() default Void.class;

	public Class<?>[] seeAlso() default {};
	
	PropertyNamingStrategy naming() default PropertyNamingStrategy.CamelCase;
	
	Feature[] parseFeatures() default {};
	
	SerializerFeature[] serialzeFeatures() default {};
}
