/*
 * Contract for storing, querying, installing and updating modules. Install and update calls select
 * modules by an integer type or take all of them, and report per-module results through an
 * InstallCallback.
 */
package app.module.manager;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Set;

public interface ModuleRepository {

    void addModule(Module module);

    void removeModulesByType(int type);

    List<Module> getModules();

    List<Module> getModulesByName(String name);

    Set<String> getModuleCodes();

    Module getModule(String id);

    void addModuleInfo(String name, String version, int type, double min, double max, String extra);

    void saveModuleInfo(String name, String version);

    void installModules(int type , InstallCallback callback);

    void installAll(InstallCallback callback);

    void refresh();

    void updateModulesByType(int type , InstallCallback callback );

    Module findModule(String id);

    /**
     * loadModule is the only method here marked to run on a worker thread.
     */
    @WorkerThread
    Module loadModule(String id);

}
