/*
 * Supplies the ViewDataBinding overrides shared by the layout bindings in this program, each
 * reporting no variables, no observed fields and no pending work.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout holds no binding expressions: its variables are set from code, so
 * there is nothing to observe or execute.
 */
public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(DataBindingComponent component, View root) {
        // Zero observable fields are declared, which matches onFieldChange never reacting.
        super(component, root, 0);
        // setRootTag marks the root view with this binding so data binding can find it again from
        // that view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells callers that no variable id is recognised, so setting a variable
        // by id does nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
