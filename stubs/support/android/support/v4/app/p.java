/*
 * Stands in for the support library's FragmentManager (android.support.v4.app.p in the obfuscated
 * code): transactions on the framework's FragmentManager of an activity or of a fragment's children.
 * The manager is looked up for each transaction: a fragment that was replaced and shown again has a
 * new child manager.
 */
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.function.Supplier;

public class p {
    private final Supplier<FragmentManager> manager;

    public p(Supplier<FragmentManager> manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public Transaction a() {
        return new Transaction(manager.get().beginTransaction());
    }

    /** FragmentTransaction */
    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** replace */
        public Transaction b(int containerViewId, Fragment fragment, String tag) {
            transaction.replace(containerViewId, fragment, tag);
            return this;
        }

        /** commit */
        public int a() {
            return transaction.commit();
        }
    }
}
