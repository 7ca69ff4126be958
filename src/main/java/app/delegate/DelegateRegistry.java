package app.delegate;

import app.factories.annotation.AutoRegister;
import app.util5.ServiceUtils;

import java.util.Iterator;

/**
 * Base of the delegate managers: loads the registered delegates of a type and hands each, with the
 * name it is registered under (its alias, else its class name), to a callback.
 */
public abstract class DelegateRegistry<T> {

    /** Given each loaded delegate with its name. */
    public interface CallBack<S> {
        void accept(String name, S service);
    }

    public void loadDelegates(Class<T> type, CallBack<T> callBack) {
        Iterator<T> services = ServiceUtils.iterateServices(type);
        while (services != null && services.hasNext()) {
            T service = services.next();
            AutoRegister register = service.getClass().getAnnotation(AutoRegister.class);
            String name = register != null && !register.alias().isEmpty() ? register.alias() : service.getClass().getName();
            callBack.accept(name, service);
        }
    }
}
