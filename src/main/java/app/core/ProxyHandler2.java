/*
 * Routes proxy calls to one named method on a target object. A call is forwarded when the name
 * filter is empty or lists the called method; otherwise it returns null.
 */
package app.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ProxyHandler2 implements InvocationHandler {

	public ProxyHandler2(Object target, String methodName, String methodNames[]) {
		
		this.target = target;
		this.methodName = methodName;
		
		this.methodNames = new HashSet<String>(Arrays.asList(methodNames));
	}
	
	private boolean hasMatchingMethod(Method method) {
		
		final Class<?> targetClass = target.getClass();
		final Class<?> argTypes[] = method.getParameterTypes();
		
		return (ReflectUtils.findMethod(targetClass, methodName, argTypes) != null);
	}
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		
		if (methodNames.isEmpty() || methodNames.contains(m.getName())) {
			
			// If the target has methodName with the called method's parameter types, the arguments
			// are passed on; otherwise methodName is called with no arguments.
			return hasMatchingMethod(m) ? ReflectUtils.invokeMethod(target, methodName, args) : ReflectUtils.invokeWithoutArgs(target, methodName);
		}
		
		return null;
	}

	private final Object target;
	
	private final String methodName;
	
	private final Set<String> methodNames;
}
