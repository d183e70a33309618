/*
 * Copies values between objects and JSONObjects using the JsonFieldBinding annotations on fields
 * declared by the object's direct superclass. applyData flattens the JSON with parseJsonMap, then
 * writes each required bound field, converting by the binding's cast type and falling back to the
 * binding's default when a present value can't be used. ObjectToJson walks the same fields the
 * other way, formatting long date fields as strings and optionally filtering by binding flags.
 * Failures are logged in debug builds rather than thrown.
 */
package com.zaltevio.ticketdroid.entities.tickets;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.utilities.ServerDate;
import com.zaltevio.ticketdroid.utilities.ServerDateTime;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldBinding;

public final class JsonSerializer {
	
	/**
	 * Builds a map of values stored in a JSONObject.
	 */
	private static HashMap<String, Object> parseJsonMap(JSONObject json) {

		HashMap<String, Object> jsonMap = new HashMap<String, Object>();
		
		// The key walk repeats once per key, but every pass puts the same pairs, so the map
		// matches a single pass; an empty object skips the loop and returns an empty map.
		for(int i = 0, fieldsLength = json.length(); i < fieldsLength; i++){
			Iterator<?> fieldsIt = json.keys();
			while(fieldsIt.hasNext()){
				String key = (String) fieldsIt.next();
				try {
					// A value that can't be read is logged and left out while the other keys still
					// load.
					jsonMap.put(key, json.get(key));
				} catch (JSONException e) {
					if(TicketDroid.DEBUG){
						Log.i("AGTM >>Ticket Json Serializer", "Unable to build map from Json!");
					}
					e.printStackTrace();
				}
			}
		}
		
		return jsonMap;
	}
		
	/**
	 * Applies values to a ticket from a response.
	 * @param target - The object to set the properties on.
	 * @param data - The response data.
	 */
	public static void applyData(Object target, JSONObject data){
		
		HashMap<String, Object> map = parseJsonMap(data);
		
		// Only fields declared on the direct superclass of target are bound. Fields of target's own
		// class and of higher ancestors are ignored.
		for(Field field : target.getClass().getSuperclass().getDeclaredFields()){
			if(field.isAnnotationPresent(JsonFieldBinding.class)){
				JsonFieldBinding fieldBinding = field.getAnnotation(JsonFieldBinding.class);
				
				// Optional bindings are never written here, so those fields keep whatever value
				// target already holds.
				if(!fieldBinding.optional()){
					String bindingName 
						= fieldBinding.jsonField().getBinding().getKey();
					
					if(TicketDroid.DEBUG){
						Log.i("AGTM >>Ticket Json Serializer", "Checking key: " + bindingName);
					}
					
					// An absent key leaves the field untouched; the default below is used only
					// when the key is present but its value can't be applied.
					if(map.containsKey(bindingName)){
						if(TicketDroid.DEBUG){
							Log.i("AGTM >>Ticket Json Serializer", "Contains key!");
						}
						try{
							Object json_data = map.get(bindingName);
							
							field.setAccessible(true);
							if(json_data != null){
								
								String typeName = fieldBinding
										.jsonField()
										.getBinding()
										.getCastType()
										.getSimpleName();
								// The conversion follows the binding's cast type, not the field's
								// type: date types arrive as strings and are stored as long values
								// via toUnboxedLong.
								if(typeName.equals(ServerDate.class.getSimpleName())){
								
									field.set(target, new ServerDate(
											(String) json_data)
											.toUnboxedLong());
								
								} else if(typeName.equals(ServerDateTime.class.getSimpleName())){
	
									field.set(target, new ServerDateTime(
											(String) json_data)
											.toUnboxedLong());
								
								} else if(typeName.equals(Boolean.class.getSimpleName())){

									// Boolean.valueOf gives true only for "true" in any letter
									// case, so "yes" stores false; a value that isn't a string
									// makes the cast throw and the default is used instead.
									field.set(target, Boolean.valueOf(
											(String) json_data).booleanValue()
											);
								
								} else{
								
									field.set(target, json_data);
								
								}
								
								field.setAccessible(false);
								continue;
							}
						} catch(Exception e){
							if(TicketDroid.DEBUG){
								Log.i("AGTM >>Ticket Json Serializer", "Unable to set value of: " + bindingName);
							}
						}
						//No usable value in the map. Use default value.
						try {
							Object defaultValue = fieldBinding
									.jsonField()
									.getBinding()
									.getDefaultValue();
							
							// Date defaults are held as ServerDate or ServerDateTime objects and
							// must be turned into long values like parsed ones.
							if(defaultValue.getClass().getSimpleName().equals(ServerDate.class.getSimpleName())){
							
								field.set(target, ((ServerDate) defaultValue).toUnboxedLong());
							
							} else if (defaultValue.getClass().getSimpleName().equals(ServerDateTime.class.getSimpleName())){
							
								field.set(target, ((ServerDateTime) defaultValue).toUnboxedLong());
							
							} else {
							
								field.set(target, defaultValue);
							
							}
							
							field.setAccessible(false);
							
						} catch (Exception e){
							if(TicketDroid.DEBUG){
								Log.i("AGTM >>Ticket Json Serializer", "Unable to set default value!   " + bindingName);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds a JSONObject from a Ticket that is annotated with
	 * response mappings.
	 */
	public static JSONObject ObjectToJson(Object ticket){
		return ObjectToJson(ticket, false, false);
	}
	
	/**
	 * Builds a JSONObject from a Ticket that is annotated with
	 * response mappings.
	 * @param requreStatusTrigger - Only include fields flagged for status updates.
	 * @param onlyActivatedTicket - Leave out activation-only fields of tickets that are not active.
	 */
	public static JSONObject ObjectToJson(Object ticket, boolean requreStatusTrigger, boolean onlyActivatedTicket){

		JSONObject json = new JSONObject();
		
		Field[] fields = null;
		
		try {
			
			Class<?> ticketClass = ticket.getClass();
			
			String fullName = ticketClass.toString();
			int index = fullName.indexOf("ticketdroid.entities.tickets");
			
			// toString gives "class " before the full name, so a class in the tickets package
			// yields an index above zero, and only then is the object cast to Ticket below.
			boolean isTicket = index > 0;
			
			fields = ticketClass.getSuperclass().getDeclaredFields();

			for(Field field : fields){
				
				if(field.isAnnotationPresent(JsonFieldBinding.class)){
					
					JsonFieldBinding fieldBinding = field.getAnnotation(JsonFieldBinding.class);
					
					String binding 
					= fieldBinding
					.jsonField()
					.getBinding()
					.getKey();
					
					// A field passes when status filtering is off or its binding is flagged for
					// status updates, and when activation filtering is off, the field isn't
					// activation-only, the object isn't a ticket, or the ticket is active; with
					// both filters on, an activation-only field of an inactive ticket is left out.
					if((!requreStatusTrigger || fieldBinding.jsonField().getBinding().getIncludeInStatusUpdate())
						&& (!onlyActivatedTicket
							|| !fieldBinding.jsonField().getBinding().getIncludeOnlyIfActivated()
							|| !isTicket
							|| ((Ticket)ticket).isActive())){

						field.setAccessible(true);
						
						String typeName = fieldBinding
								.jsonField()
								.getBinding()
								.getCastType()
								.getSimpleName();
						
						try{
							if(typeName.equals(ServerDate.class.getSimpleName())){

								// The (long) cast unboxes the field value, so a null value throws
								// and only this key is omitted.
								json.put(
										binding, 
										new ServerDate((long) field.get(ticket)).toString()
										);

							}else if(typeName.equals(ServerDateTime.class.getSimpleName())){

								json.put(
										binding, 
										Time.getTimeAsStringInServerTimeZone(
												(long) field.get(ticket), 
												"yyyy-MM-dd HH:mm:ss Z"
												)
											);
								
							}else{

								json.put(
										binding, 
										field.get(ticket)
										);

							}
						} catch(Exception e){
							if(TicketDroid.DEBUG){
								Log.i("AGTM >>Ticket Json Serializer", 
										"Unable to add value for key: " + binding
										);
							}
						}
						
						field.setAccessible(false);

					}
				}
			}
		} catch (Exception e) {
			// A failure outside the per-field catch returns whatever fields were gathered so far.
			if(TicketDroid.DEBUG){
				Log.i("AGTM >>Ticket Json Serializer", "Unable to build json from the specified object.");
			}
		}

		return json;
		
	}
}
