/*
 * Lets the Universal Tween Engine animate a BaseUIVO: getValues copies its position, size or alpha
 * into the engine's buffer, and setValues writes the interpolated numbers back to the same fields.
 * The tween type the caller passes decides which pair or single value moves.
 */
package ru.lannovio.catland.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import ru.lannovio.catland.vo.BaseUIVO;

public class ButtonAccessor implements TweenAccessor<BaseUIVO> {

	public static final int POS_XY = 1;
    public static final int SIZE = 2;
	public static final int ALPHA = 3;
	@Override
	public int getValues(BaseUIVO target, int tweenType, float[] returnValues) {
        int res = 0;
		switch(tweenType) {
		case POS_XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
            // The returned count tells the engine how many slots of returnValues were filled: two
            // for POS_XY and SIZE, one for ALPHA.
            res = 2;
			break;
            case SIZE:
                returnValues[0] = target.width;
                returnValues[1] = target.height;
                res = 2;
                break;
            case ALPHA:
			returnValues[0] = target.alpha;
            res = 1;
			break;
            default:
                res = -1;
                assert(false);
        }
        return res;
	}

	@Override
	public void setValues(BaseUIVO target,
			int tweenType,
			float[] newValues) {
		 switch(tweenType) {
	        	case POS_XY:
	        		target.x = newValues[0];
    				target.y = newValues[1];
	        		break;
                    case SIZE:
                        target.width = newValues[0];
                        target.height = newValues[1];
                        break;
                    case ALPHA:
				target.alpha = newValues[0];
	        		break;	
	        	default: assert(false);
	        }
		
	}

}
