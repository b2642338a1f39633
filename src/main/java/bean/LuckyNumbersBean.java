package bean;

import com.sapportals.htmlb.DefaultListModel;
import com.sapportals.htmlb.IListModel;

public class LuckyNumbersBean 
{
    private IListModel model = new DefaultListModel();

    public LuckyNumbersBean()
    {
    }

    public IListModel getModel()
    { return model; }

    public void setModel(IListModel model)
    { this.model = model; }

    /**
     * Adds to whichever model is current, so items go to the replacement after setModel or
     * createModel.
     */
    public void addItem(String Index, String Text)
    { model.addItem(Index, Text); }

    public IListModel createModel()
    {
        // Replaces rather than clears: a model fetched earlier keeps its items but stops receiving
        // new ones.
        model = new DefaultListModel();
        return model;
    }
}
