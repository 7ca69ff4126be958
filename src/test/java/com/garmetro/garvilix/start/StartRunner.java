package com.garmetro.garvilix.start;

import org.junit.runners.model.FrameworkMethod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

/**
 * Robolectric, with one thing more of a phone: where the app's code ends its process
 * (System.exit, kotlin's exitProcess), a ProcessEnd is thrown instead of ending the JVM, so the
 * start can go on as the phone would. The app's classes that call System.exit are instrumented
 * for that (found in target/classes).
 */
public class StartRunner extends RobolectricTestRunner {

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new ExitInterceptor());
        return all;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.doNotAcquireClass(ProcessEnd.class);
        for (String name : classesCallingExit()) {
            builder.addInstrumentedClass(name);
        }
        return builder.build();
    }

    private static List<String> classesCallingExit() {
        List<String> names = new ArrayList<>();
        Path root = Paths.get("target", "classes");
        if (!Files.isDirectory(root)) {
            return names;
        }
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                try {
                    byte[] bytes = Files.readAllBytes(p);
                    String text = new String(bytes, StandardCharsets.ISO_8859_1);
                    if (text.contains("java/lang/System") && text.contains("\u0000\u0004exit") && callsExit(bytes)) {
                        String rel = root.relativize(p).toString();
                        names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                    }
                } catch (IOException ignored) {
                    // an unreadable class is left as it is
                }
            });
        } catch (IOException ignored) {
            // no classes to instrument
        }
        return names;
    }

    private static boolean callsExit(byte[] bytes) {
        boolean[] found = {false};
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                             String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String method, String desc, boolean itf) {
                        found[0] |= "java/lang/System".equals(owner) && "exit".equals(method);
                    }
                };
            }
        }, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found[0];
    }

    /** System.exit(int) in an instrumented class throws ProcessEnd. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            super(new MethodRef(System.class, "exit"));
        }

        public static void exit(int status) {
            throw new ProcessEnd(status);
        }

        @Override
        public Function<Object, Object> handle(MethodSignature methodSignature) {
            return (theClass, value, params) -> {
                throw new ProcessEnd((Integer) params[0]);
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit",
                    MethodType.methodType(void.class, int.class));
        }
    }
}
