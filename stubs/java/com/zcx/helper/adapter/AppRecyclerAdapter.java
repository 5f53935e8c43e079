// Stand-in for the maker's com.zcx.helper library (not served): a RecyclerView adapter that draws each item class with the holder class registered for it.
package com.zcx.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list is of class L, made when the adapter is made: ArrayList unless a subclass names its own
 * list class (with a no-argument constructor) as type argument.
 */
public class AppRecyclerAdapter<L extends ArrayList<AppRecyclerAdapter.Item>> extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    /** Layout of each holder class, read once from a holder made without a view. */
    private static final Map<Class<?>, Integer> RESOURCE_IDS = new HashMap<>();

    /** What the adapter was made for (a Context, or a Fragment whose activity is then the context). */
    protected Object object;

    protected Context context;

    /** The layout manager made last by verticalLayoutManager, horizontalLayoutManager or gridLayoutManager. */
    protected RecyclerView.LayoutManager layoutManager;

    private L list;

    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();

    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();

    public AppRecyclerAdapter(Object object) {
        this.object = object;
        this.context = object instanceof Fragment ? ((Fragment) object).getActivity() : (Context) object;
        this.list = newList();
    }

    /** Rows of this item class (or of its subclasses not registered themselves) are drawn by holder. */
    public void addItemHolder(Class<? extends Item> item, Class<? extends ViewHolder> holder) {
        itemClasses.add(item);
        holderClasses.add(holder);
    }

    public L getList() {
        return list;
    }

    /** Keeps the given list when it is of the adapter's list class, else copies it into a new one. */
    @SuppressWarnings("unchecked")
    public void setList(List<? extends Item> list) {
        L newList = newList();
        if (newList.getClass().isInstance(list)) {
            newList = (L) list;
        } else if (list != null) {
            newList.addAll(list);
        }
        this.list = newList;
        notifyDataSetChanged();
    }

    public void addList(List<? extends Item> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(Item... items) {
        for (Item item : items) {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    public void remove(Item item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops every item that is not of one of the kept classes, then appends the callback's new
     * list (none when it gives null). The list object stays the same.
     */
    public void keepItem(KeepItemCallBack callBack) {
        Class<? extends Item>[] keep = callBack.getKeepItem();
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean kept = false;
            for (int k = 0; keep != null && k < keep.length && !kept; k++) {
                kept = keep[k].isInstance(list.get(i));
            }
            if (!kept) {
                list.remove(i);
            }
        }
        List<Item> newList = callBack.getNewList();
        if (newList != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Hands the items of the callback's type argument to it, in list order: each one to onItem
     * (only the one at its position among them when it was given one), then all to onItemList.
     */
    @SuppressWarnings("unchecked")
    public void getItem(GetItemCallBack callBack) {
        Class<?> type = rawClass(typeArgument(callBack.getClass(), GetItemCallBack.class, 0));
        List<Item> found = new ArrayList<>();
        for (Item item : list) {
            if (type == null || type.isInstance(item)) {
                found.add(item);
            }
        }
        if (callBack.position < 0) {
            for (Item item : found) {
                callBack.onItem(item);
            }
        } else if (callBack.position < found.size()) {
            callBack.onItem(found.get(callBack.position));
        }
        callBack.onItemList(found);
    }

    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public RecyclerView.LayoutManager horizontalLayoutManager(Context context) {
        return layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /** A grid whose rows each take their item's span of the columns. */
    public RecyclerView.LayoutManager gridLayoutManager(Context context, final int spanCount) {
        GridLayoutManager grid = new GridLayoutManager(context, spanCount);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.max(1, Math.min(spanCount, list.get(position).span));
            }
        });
        return layoutManager = grid;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> cls = list.get(position).getClass();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            int index = itemClasses.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("no holder added for " + cls.getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        Integer resourceId;
        synchronized (RESOURCE_IDS) {
            resourceId = RESOURCE_IDS.get(holderClass);
            if (resourceId == null) {
                resourceId = newHolder(holderClass, new View(context)).resourceId();
                RESOURCE_IDS.put(holderClass, resourceId);
            }
        }
        View view = LayoutInflater.from(context).inflate(resourceId, parent, false);
        ViewHolder holder = newHolder(holderClass, view);
        if (!holder.reuse()) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, list.get(position));
    }

    /** Makes a holder through its (adapter, context, view) constructor, also for inner classes. */
    private ViewHolder newHolder(Class<? extends ViewHolder> holderClass, View view) {
        return (ViewHolder) construct(holderClass, new Object[]{this, context, view}, this, context);
    }

    /**
     * Makes cls through its constructor of args; an inner (non-static) class gets the one of
     * outers that it needs as its enclosing instance before them.
     */
    static Object construct(Class<?> cls, Object[] args, Object... outers) {
        try {
            for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
                int count = constructor.getParameterTypes().length;
                if (count == args.length || count == args.length + 1) {
                    constructor.setAccessible(true);
                    if (count == args.length) {
                        return constructor.newInstance(args);
                    }
                    Object[] all = new Object[count];
                    all[0] = enclosing(cls, outers);
                    System.arraycopy(args, 0, all, 1, args.length);
                    return constructor.newInstance(all);
                }
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalStateException(cls.getName() + " has no constructor of " + args.length + " arguments");
    }

    /** The object among candidates that an inner (non-static) class needs as its enclosing instance. */
    private static Object enclosing(Class<?> inner, Object... candidates) {
        Class<?> outer = inner.getEnclosingClass();
        if (outer != null && !Modifier.isStatic(inner.getModifiers())) {
            for (Object candidate : candidates) {
                if (outer.isInstance(candidate)) {
                    return candidate;
                }
            }
        }
        throw new IllegalStateException("no enclosing instance for " + inner.getName());
    }

    @SuppressWarnings("unchecked")
    private L newList() {
        Class<?> type = rawClass(typeArgument(getClass(), AppRecyclerAdapter.class, 0));
        if (type != null && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            try {
                return (L) type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return (L) new ArrayList<Item>();
    }

    /** The type that cls (through its superclasses) gives to target's type parameter at index, or null. */
    static Type typeArgument(Class<?> cls, Class<?> target, int index) {
        Map<TypeVariable<?>, Type> known = new HashMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                if (c.getSuperclass() == target) {
                    return null;
                }
                continue;
            }
            ParameterizedType pt = (ParameterizedType) superType;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            TypeVariable<?>[] params = raw.getTypeParameters();
            for (int i = 0; i < args.length; i++) {
                Type arg = args[i];
                if (arg instanceof TypeVariable && known.containsKey(arg)) {
                    arg = known.get(arg);
                }
                known.put(params[i], arg);
            }
            if (raw == target) {
                return known.get(params[index]);
            }
        }
        return null;
    }

    static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    /** Base class of the list's items. */
    public static class Item implements Serializable {
        /** Columns the item takes in a grid. */
        public int span = 1;
    }

    /**
     * Draws one item. The adapter makes it from its inflated resourceId() layout, with the
     * @BoundView fields of the holder bound before the subclass constructor body runs; it is also
     * made once without a layout (fields unbound) to read resourceId().
     */
    public abstract static class ViewHolder<T extends Item> extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected AppRecyclerAdapter adapter;

        protected Context context;

        /** What images are loaded for: the adapter's object. */
        protected Object object;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            this.object = adapter.object;
            BoundViewHelper.boundView(this, itemView);
        }

        public abstract void load(int position, T item);

        protected abstract int resourceId();

        /** False keeps this holder out of the recycled pool. */
        public boolean reuse() {
            return true;
        }

        /** Click target of @BoundView(isClick = true) views; nothing by default. */
        @Override
        public void onClick(View v) {
        }
    }

    /** Asks for the items of its type argument; with a position, only the one at it among them goes to onItem. */
    public abstract static class GetItemCallBack<T extends Item> {

        private final int position;

        public GetItemCallBack() {
            this(-1);
        }

        public GetItemCallBack(int position) {
            this.position = position;
        }

        public void onItem(T item) {
        }

        public void onItemList(List<T> list) {
        }
    }

    public interface KeepItemCallBack {

        Class<? extends Item>[] getKeepItem();

        List<Item> getNewList();
    }
}
