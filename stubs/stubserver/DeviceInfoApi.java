package stubserver;

import com.lorvolor.android.core.domain.AdditionalInformation;
import com.lorvolor.android.core.domain.AdditionalInformationList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payments server's device additional information: keys and values the logged-in
 * device keeps about itself (the SDK's push registration stores its registration id here). Adding
 * refuses a key the device already has; updating sets keys, and a null value deletes the key.
 * Part of the payments server replacement.
 */
final class DeviceInfoApi {

    private final State state;
    private final Json json;

    DeviceInfoApi(State state, Json json) {
        this.state = state;
        this.json = json;
    }

    void register(Http.Router router) {
        router.secured("POST", "/device/additionalinformation", r -> store(r, false));
        router.secured("POST", "/device/additionalinformation/update", r -> store(r, true));
        router.secured("GET", "/device/additionalinformation", this::list);
    }

    private State.Device device(Http.Request request) {
        State.Device device = state.devices.get(request.session.deviceId);
        if (device == null) {
            throw Http.fail(404, "DEVICE_NOT_FOUND", "The session has no registered device");
        }
        return device;
    }

    private Http.Reply store(Http.Request request, boolean update) {
        State.Device device = device(request);
        List<AdditionalInformation> entries = json.read(request, AdditionalInformationList.class).getAdditionalInformationList();
        if (entries == null || entries.isEmpty()) {
            throw Http.fail(400, "PARAM_REQUIRED", "additionalInformationList is required");
        }
        for (AdditionalInformation entry : entries) {
            String key = CustomerApi.required(entry.getKey(), "key");
            if (!update && device.additionalInformation.containsKey(key)) {
                throw Http.fail(409, "ALREADY_EXISTS", "The device already has " + key + "; update it instead");
            }
            if (!update && entry.getValue() == null) {
                throw Http.fail(400, "PARAM_REQUIRED", "A value is required for " + key);
            }
        }
        for (AdditionalInformation entry : entries) {
            if (entry.getValue() == null) {
                device.additionalInformation.remove(entry.getKey());
            } else {
                device.additionalInformation.put(entry.getKey(), entry.getValue());
            }
        }
        return Http.empty(update ? 200 : 201);
    }

    private Http.Reply list(Http.Request request) {
        List<AdditionalInformation> entries = new ArrayList<AdditionalInformation>();
        for (Map.Entry<String, String> entry : device(request).additionalInformation.entrySet()) {
            entries.add(new AdditionalInformation(entry.getKey(), entry.getValue()));
        }
        AdditionalInformationList list = new AdditionalInformationList();
        list.setAdditionalInformationList(entries);
        return json.ok(list);
    }
}
