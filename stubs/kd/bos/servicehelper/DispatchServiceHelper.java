// Stand-in for the host platform's DispatchServiceHelper: the services live elsewhere, so each call is printed and kept, and nothing is answered.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.serialization.SerializationUtils;

public class DispatchServiceHelper {

    /** Every call so far: cloud, app, service, method, then the arguments. */
    public static final List<Object[]> CALLS = new ArrayList<>();

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        List<Object> call = new ArrayList<>(Arrays.asList(cloudId, appId, serviceName, methodName));
        call.addAll(Arrays.asList(params));
        CALLS.add(call.toArray());
        System.out.println(serviceName + "." + methodName + " " + Arrays.stream(params)
                .map(p -> p instanceof String ? (String) p : SerializationUtils.toJsonString(p)).collect(Collectors.joining(" ")));
        // Always null here; the platform returns the remote service method's result.
        return null;
    }
}
