/*
 * An immutable holder of one nullable Boolean with value equality: instances are equal only when
 * both are exactly this class and their enabled values match by Objects.equals, two nulls
 * included.
 */
package unnamed;

import java.util.Objects;

public final class IsEnabledMessage {
	
	public final Boolean enabled;
	
	public IsEnabledMessage(final Boolean enabled)
	{
		this.enabled = enabled;
	}
	
	@Override
	public boolean equals(final Object o)
	{
		if (o == null || !o.getClass().equals(IsEnabledMessage.class))
			return false;
		if (this == o)
			return true;
		final IsEnabledMessage other = (IsEnabledMessage)o;
		if (!Objects.equals(enabled, other.enabled))
			return false;
		return true;
	}
	
	@Override
	public int hashCode()
	{
		// A null enabled hashes to 0, so such an instance hashes to the class hash times 31.
		return IsEnabledMessage.class.hashCode() * 31 + Objects.hashCode(enabled);
	}
	
	@Override
	public String toString()
	{
		return "IsEnabledMessage(enabled=" + this.enabled + ")";
	}
}
