package app.hybrid.cache;

import jsbridge.ExportModule;

public interface HandlerRegistry {
    Class<? extends ExportModule>[] getHandlerClasses();
}
