/*
 * The module's native side: registers the module with the runtime, so that
 * require('evrotra.nativecontrols') builds it from NativecontrolsModulePrototype.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_evrotra_nativecontrols_NativecontrolsBootstrap_nativeBootstrap(JNIEnv *env, jobject self)
{
	jclass bindings = (*env)->FindClass(env, "org/appcelerator/kroll/runtime/rhino/KrollBindings");
	jclass prototype = (*env)->FindClass(env, "evrotra/nativecontrols/NativecontrolsModulePrototype");
	if (bindings == NULL || prototype == NULL)
		return; /* the pending NoClassDefFoundError reaches the caller */
	jmethodID add = (*env)->GetStaticMethodID(env, bindings, "addExternalBinding",
			"(Ljava/lang/String;Ljava/lang/Class;)V");
	if (add != NULL)
		(*env)->CallStaticVoidMethod(env, bindings, add,
				(*env)->NewStringUTF(env, "evrotra.nativecontrols"), prototype);
}
