package app.main.home;

/**
 * Shared zero-argument callback that does nothing and returns m_2.a.
 */
public final class NoOpHandler extends s.s.b.k implements s.s.a.a {
    public static final NoOpHandler instance = new NoOpHandler();

    public NoOpHandler() {
        super(0);
    }

    @Override
    public Object b() {
        return s.m_2.a;
    }
}
