package start;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the calls a listener interface receives, as "method" or "method(args)".
 */
public final class Calls {
    public final List<String> list = new CopyOnWriteArrayList<>();

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName();
            list.add(a == null ? m.getName() : m.getName() + Arrays.toString(a));
            return null;
        }));
    }

    /** Waits (running the main looper) until a call of that name came. */
    public boolean await(String name) throws InterruptedException {
        return Await.until(() -> list.stream().anyMatch(call -> call.equals(name) || call.startsWith(name + "[")));
    }
}
