package app.core;

import androidx.core.app.ComponentActivity;

/**
 * Carries a ScreenModel as activity extra data and returns it through getModel.
 */
public class ExtraHolder extends ComponentActivity.ExtraData {

    private final ScreenModel model;

    public ExtraHolder(ScreenModel model)
    {
        this.model = model;
    }

    public ScreenModel getModel()
    {
        return model;
    }

}
