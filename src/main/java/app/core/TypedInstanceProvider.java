/*
 * Supplies an object for one fixed Type. Each get() asks the InstanceCreatorRegistry to create it
 * and returns that result as is.
 */
package app.core;

import java.lang.reflect.Type;

public class TypedInstanceProvider implements Provider3 {
	
		public final Type type;
		public final InstanceCreatorRegistry instanceCreators;
	  	public final ConstructorConstructor constructors;

	  public TypedInstanceProvider(ConstructorConstructor constructors, 
			  						InstanceCreatorRegistry instanceCreators, Type type) {
	    this.constructors = constructors;
	    this.instanceCreators = instanceCreators;
	    this.type = type;
	  }

	  @Override 
	  public Object get() {
		  Object object;
		  object =  instanceCreators.createInstance(type);
	      return object;
	  }
	}
