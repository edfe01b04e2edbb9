/*
 * Copies non-null field values by reflection from one object into the fields of another. One
 * method matches fields by exact name; the other ignores case and underscores.
 */
package so.contacts.hub.util;

import java.lang.reflect.Field;

public class FieldCopier {
	public static void copyFields(Object src, Object des){
		// getDeclaredFields returns only the fields declared on each runtime class itself, so
		// inherited fields are neither read nor written.
		Field[] srcFields = src.getClass().getDeclaredFields();
		Field[] desFields = des.getClass().getDeclaredFields();
		for(Field srcF : srcFields){
			try {
				srcF.setAccessible(true);
				Object srcObj = srcF.get(src);
				// Null source values are skipped, so the destination keeps whatever it already
				// holds for that field.
				if(srcObj == null){
					continue;
				}
				for(Field desF : desFields){
					desF.setAccessible(true);			
					if(desF.getName().equals(srcF.getName())){
						desF.set(des, srcF.get(src));
						break;
					}
				}
			} catch (Exception e) {
				// A failed get or set is printed and the loop moves on to the next source field,
				// so one bad field doesn't stop the rest.
				e.printStackTrace();
			}
		}
		
	}
	
	public static void copyFieldsIgnoreCase(Object src, Object des){
		Field[] srcFields = src.getClass().getDeclaredFields();
		Field[] desFields = des.getClass().getDeclaredFields();
		for(Field srcF : srcFields){
			try {
				srcF.setAccessible(true);
				Object srcObj = srcF.get(src);
				if(srcObj == null){
					continue;
				}
				for(Field desF : desFields){
					desF.setAccessible(true);			
					// Both names lose their underscores and are compared without case, so
					// user_name matches userName and USERNAME; the first matching destination
					// field wins.
					if(desF.getName().replaceAll("_", "").equalsIgnoreCase(srcF.getName().replaceAll("_", ""))){
						desF.set(des, srcF.get(src));
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
