/*
 * Lists the plug-in methods that configuration may name, each with the signature needed to find
 * that method by reflection.
 */
package kd.taxc.tctsa.common.enums;

/**
 * The methods of ExtpointPlugin that a tctsa_tjsjb_plugin_conf row can name as its type, with their parameter types.
 */
public enum PluginMethodEnum {
    /**
     * Matches ExtpointPlugin.onMessage(msgBody, messageId), both Strings, in that order.
     */
    ON_MESSAGE("onMessage", String.class, String.class);

    private final String methodName;
    private final Class<?>[] parameterTypes;

    PluginMethodEnum(String methodName, Class<?>... parameterTypes) {
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * The shared array itself is returned; changing its elements would change it for every caller.
     */
    public Class<?>[] getParameterTypes() {
        return parameterTypes;
    }
}
