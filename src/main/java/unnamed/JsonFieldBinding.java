/*
 * Runtime-visible field annotation binding a field to a ticket JSON field; optional defaults to
 * false unless set.
 */
package unnamed;

import com.zaltevio.ticketdroid.entities.tickets.JsonTicketFields;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsonFieldBinding {
JsonTicketFields jsonField();
boolean optional() default false;
}
