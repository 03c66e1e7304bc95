/*
 * Defines shared static PropertyAccessor instances, each bound to one typed property of
 * SmartArtNode2. Each accessor receives three things: a value as its first argument, a Func, and a
 * Setter. The Func's invoke casts its untyped argument to SmartArtNode2 and calls the typed
 * getter. The Setter calls the matching setter on the node it is given. The getter and setter
 * objects keep no fields of their own, so one accessor serves whatever node is passed in. The
 * first argument is -1 for the int and byte properties, NaN for the float ones and 0 for the short
 * one.
 */
package com.aspose.slides;

class PropertyAccessors
{
	/**
	 * invoke(Object) is the untyped entry point: it casts its argument to SmartArtNode2, so
	 * passing any other type throws ClassCastException before the getter runs.
	 */
	public static final PropertyAccessor<Integer, SmartArtNode2> int32PropertyA = new PropertyAccessor<Integer, SmartArtNode2>(-1, 
		new com.aspose.slides.internal.delegates.Func() {
			public Integer getValue(SmartArtNode2 o) { return o.getInt32PropertyA(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Integer, SmartArtNode2>() {
			@Override
			public void setValue(Integer val, SmartArtNode2 obj) {
				// The (int) cast unboxes val, so a null Integer throws NullPointerException here.
				obj.setInt32PropertyA((int) val);
			}
		});

	/**
	 * NaN is the first argument for all seven float accessors; a == comparison with NaN is always
	 * false, even against NaN itself, so a test for this value needs Float.isNaN.
	 */
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyA = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyA(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			// The (float) cast unboxes value and throws NullPointerException when it is null, as
			// in the other casting setters here.
			obj.setFloatPropertyA((float) value);
		}
	});
	/**
	 * Same shape as floatPropertyA, bound to the B getter and setter pair.
	 */
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyB = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyB(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			obj.setFloatPropertyB((float) value);
		}
	});
	/**
	 * Same shape again, bound to the C getter and setter pair.
	 */
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyC = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyC(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			obj.setFloatPropertyC((float) value);
		}
	});

	/**
	 * The cast in (byte) -1 is required because the literal -1 is an int and cannot be boxed to
	 * Byte; byte accessors A to D all use it.
	 */
	public static final PropertyAccessor<Byte, SmartArtNode2> bytePropertyA = new PropertyAccessor<Byte, SmartArtNode2>((byte) -1,
		new com.aspose.slides.internal.delegates.Func() {
			public Byte getValue(SmartArtNode2 o) { return o.getBytePropertyA(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Byte, SmartArtNode2>() {
		@Override
		public void setValue(Byte value, SmartArtNode2 obj) {
			// The (byte) cast unboxes value, so a null Byte throws NullPointerException.
			obj.setBytePropertyA((byte) value);
		}
	});
	/**
	 * Same shape as bytePropertyA, bound to the B getter and setter pair.
	 */
	public static final PropertyAccessor<Byte, SmartArtNode2> bytePropertyB = new PropertyAccessor<Byte, SmartArtNode2>((byte) -1,
		new com.aspose.slides.internal.delegates.Func() {
			public Byte getValue(SmartArtNode2 o) { return o.getBytePropertyB(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Byte, SmartArtNode2>() {
		@Override
		public void setValue(Byte value, SmartArtNode2 obj) {
			obj.setBytePropertyB((byte) value);
		}
	});
	/**
	 * Same shape, bound to the C getter and setter pair.
	 */
	public static final PropertyAccessor<Byte, SmartArtNode2> bytePropertyC = new PropertyAccessor<Byte, SmartArtNode2>((byte) -1,
		new com.aspose.slides.internal.delegates.Func() {
			public Byte getValue(SmartArtNode2 o) { return o.getBytePropertyC(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Byte, SmartArtNode2>() {
		@Override
		public void setValue(Byte value, SmartArtNode2 obj) {
			obj.setBytePropertyC((byte) value);
		}
	});
	/**
	 * Same shape, bound to the D getter and setter pair.
	 */
	public static final PropertyAccessor<Byte, SmartArtNode2> bytePropertyD = new PropertyAccessor<Byte, SmartArtNode2>((byte) -1,
		new com.aspose.slides.internal.delegates.Func() {
			public Byte getValue(SmartArtNode2 o) { return o.getBytePropertyD(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Byte, SmartArtNode2>() {
		@Override
		public void setValue(Byte value, SmartArtNode2 obj) {
			obj.setBytePropertyD((byte) value);
		}
	});

	/**
	 * Float accessors D to G repeat the pattern of A to C: NaN first argument, typed getter in the
	 * Func, unboxing setter.
	 */
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyD = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyD(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			obj.setFloatPropertyD((float) value);
		}
	});
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyE = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyE(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			obj.setFloatPropertyE((float) value);
		}
	});
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyF = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyF(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			obj.setFloatPropertyF((float) value);
		}
	});
	public static final PropertyAccessor<Float, SmartArtNode2> floatPropertyG = new PropertyAccessor<Float, SmartArtNode2>(Float.NaN,
		new com.aspose.slides.internal.delegates.Func() {
			public Float getValue(SmartArtNode2 o) { return o.getFloatPropertyG(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Float, SmartArtNode2>() {
		@Override
		public void setValue(Float value, SmartArtNode2 obj) {
			obj.setFloatPropertyG((float) value);
		}
	});

	/**
	 * Uses -1 as its first argument, the same value as int32PropertyA.
	 */
	public static final PropertyAccessor<Integer, SmartArtNode2> int32PropertyB = new PropertyAccessor<Integer, SmartArtNode2>(-1,
		new com.aspose.slides.internal.delegates.Func() {
			public Integer getValue(SmartArtNode2 o) { return o.getInt32PropertyB(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Integer, SmartArtNode2>() {
		@Override
		public void setValue(Integer value, SmartArtNode2 obj) {
			// Unlike int32PropertyA, the Integer is passed without an explicit cast, so any
			// unboxing depends on the setter's parameter type.
			obj.setInt32PropertyB(value);
		}
	});
	/**
	 * The cast in (short) 0 is needed because 0 is an int literal and cannot be boxed to Short.
	 */
	public static final PropertyAccessor<Short, SmartArtNode2> int16Property = new PropertyAccessor<Short, SmartArtNode2>((short) 0,
		new com.aspose.slides.internal.delegates.Func() {
			public Short getValue(SmartArtNode2 o) { return o.getInt16Property(); }
			@Override
			public Object invoke(Object o) { return getValue((SmartArtNode2) o); }
		}, new PropertyAccessor.Setter<Short, SmartArtNode2>() {
		@Override
		public void setValue(Short value, SmartArtNode2 obj) {
			// The (short) cast unboxes value and throws NullPointerException when it is null.
			obj.setInt16Property((short) value);
		}
	});
}
