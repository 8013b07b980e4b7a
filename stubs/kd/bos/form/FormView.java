// Stand-in for the host platform's page: keeps what the code sets so that the host can read it back.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;

public class FormView implements IFormView {

    private final String entityId;
    private final String pageId;
    private final IFormView parentView;
    private final IDataModel model;
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();

    public FormView(String entityId, String pageId, IFormView parentView, IDataModel model) {
        this.entityId = entityId;
        this.pageId = pageId;
        this.parentView = parentView;
        this.model = model;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            // Only records the flag; the platform shows or hides the controls.
            this.visible.put(key, visible);
        }
    }

    /** Null when the code never set the control's visibility. */
    public Boolean isVisible(String key) {
        return visible.get(key);
    }

    @Override
    public void showTipNotification(String message) {
        // Only records the message; the platform's page shows it to the user.
        notifications.add(message);
    }

    @Override
    public void showErrorNotification(String message) {
        notifications.add(message);
    }

    public List<String> getNotifications() {
        return notifications;
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        // Only records the parameter; the platform opens the form.
        shownForms.add(parameter);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }
}
